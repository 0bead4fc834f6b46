/*
 * Text watcher for a SuperLineHeightEditText that does one of two jobs, chosen by the mode given
 * at construction. Mode 0 passes each edited text to every Action in the view's listener list. Any
 * other mode recomputes the line count stored in k, limited by getMaxLines() and raised to 1 when
 * the text has no lines. The before-change and on-change callbacks are empty, so all work happens
 * after the change.
 */
package app.dorrarix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;

import app.functions.Action;
import com.yandex.div.core.view2.divs.widgets.DivInputView;
import com.yandex.div.internal.widget.SuperLineHeightEditText;

import java.util.ArrayList;

public final class InputTextWatcher implements TextWatcher {
    public final int mode;
    public final SuperLineHeightEditText editText;

    public InputTextWatcher(SuperLineHeightEditText textView, int mode) {
        this.mode = mode;
        this.editText = textView;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        switch (this.mode) {
            case 0 -> {
                // The cast throws ClassCastException if the edit text is not a DivInputView.
                ArrayList<Action> onChangeTextListeners = (ArrayList<Action>) ((DivInputView) editText).p;
                for (Action onChangeTextListener : onChangeTextListeners) {
                    onChangeTextListener.invoke(editable);
                }
            }

            default -> {
                updateLineCount();
            }
        }
    }


    private void updateLineCount() {
        int l = SuperLineHeightEditText.l;
        ViewGroup.LayoutParams layoutParams;
        boolean autoHeight;
        checkAutoHeight:
        {
            layoutParams = this.editText.getLayoutParams();
            if (layoutParams != null) {
                // Only a height of -3 selects the branch that also requests a new layout.
                if (layoutParams.height == -3) {
                    autoHeight = true;
                    break checkAutoHeight;
                }
            }

            autoHeight = false;
        }

        updateLines:
        {
            int lines;
            if (autoHeight) {
                // Returns early when k already equals the clamped count, which avoids a needless
                // requestLayout. Example: 5 lines with a maximum of 3 gives 3, so a k of 3 changes
                // nothing.
                if (this.editText.k == (this.editText.getLineCount() == 0 ? 1 : (this.editText.getLineCount() > this.editText.getMaxLines() ? this.editText.getMaxLines() : this.editText.getLineCount()))) {
                    break updateLines;
                }

                // An empty layout reports 0 lines, and it is counted as 1.
                if (this.editText.getLineCount() == 0) {
                    lines = 1;
                } else if (this.editText.getLineCount() > this.editText.getMaxLines()) {
                    lines = this.editText.getMaxLines();
                } else {
                    lines = this.editText.getLineCount();
                }

                this.editText.k = lines;
                this.editText.requestLayout();
            } else {
                if (this.editText.getLineCount() == 0) {
                    lines = 1;
                } else if (this.editText.getLineCount() > this.editText.getMaxLines()) {
                    lines = this.editText.getMaxLines();
                } else {
                    lines = this.editText.getLineCount();
                }

                // In this branch k is updated but no layout is requested.
                this.editText.k = lines;
            }
        }


    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }


}
