package app.dispatch;

import com.inmobi.media.D5;

public final class D5TwoStringTask implements Runnable {
    public final String text2;
    public final String text;
    public final int selector;
    public final D5 target;

    /**
     * text2, the first string parameter, is also the first string passed on in every branch, so
     * swapping the two constructor arguments swaps them in the D5 call as well.
     */
    public D5TwoStringTask(D5 target, String text2, String text, int selector) {
        this.selector = selector;
        this.target = target;
        this.text2 = text2;
        this.text = text;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int selector = this.selector;
        D5 target = this.target;
        String text = this.text;
        String text2 = this.text2;
        switch (selector) {
            case 0:
                D5.a(target, text2, text);
                return;
            case 1:
                D5.c(target, text2, text);
                return;
            case 2:
                D5.b(target, text2, text);
                return;
            case 3:
                D5.d(target, text2, text);
                return;
            default:
                D5.e(target, text2, text);
                return;
        }
    }
}
