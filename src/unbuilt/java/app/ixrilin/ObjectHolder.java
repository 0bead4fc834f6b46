/*
 * Holds two untyped values whose meaning depends on the constructor's mode, and each method casts
 * them to the types its mode stores. A handler in primary backs runOnMainThread, sendDelayed and
 * dispatch. A state object with a ResultFuture backs updateState, and a View with a FocusTarget
 * backs requestViewFocus. Calling a method on another mode's layout throws ClassCastException, or
 * does nothing where a null check guards the handler.
 */
package app.ixrilin;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.b0_2;
import androidx.lifecycle.d0_2;
import androidx.work.w_2;
import androidx.work.y_2;
import androidx.work.z_2;

import app.concurrent.ResultFuture;
import app.data.ScopeData;
import app.events.PendingEvent;
import app.executor.TaskExecutor;
import app.focus.FocusTarget;
import app.functions.ValueConsumer;
import app.json.InstanceConstructor;
import app.scope.AppScope;
import app.tasks.DispatchTask;

import com.google.gson.JsonIOException;
import com.moloco.sdk.internal.publisher.o0_2;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ObjectHolder implements z_2, ValueConsumer, InstanceConstructor {

   public Object primary;
   public Object secondary;

   // the mode selects which pair of values this holder keeps
   public ObjectHolder(int mode) {
      // Mode 1 stores an AppScope and ScopeData, and mode 2 a d0_2 with a ResultFuture. Mode 6
      // stores a 512-byte buffer with a DataOutputStream writing into it. Mode 4 leaves both null,
      // and any other value stores the main-looper handler.
      if (mode != 1) {
         if (mode != 2) {
            if (mode != 4) {
               if (mode != 6) {
                  this.primary = new MainMessageHandler(Looper.getMainLooper(), 0);
               } else {
                  this.primary = new ByteArrayOutputStream(512);
                  this.secondary = new DataOutputStream((ByteArrayOutputStream)this.primary);
               }
            }
         } else {
            this.primary = new d0_2();
            this.secondary = new ResultFuture();
            // Runs only after both values are set, since updateState reads primary and secondary.
            this.updateState(z_2.Q7);
         }
      } else {
         this.primary = new AppScope();
         this.secondary = new ScopeData();
      }
   }

   public final void dispatch(PendingEvent event) {
      // synchronizes with writers of the event before handing it to the handler
      synchronized (event) {
      }
      Handler handler = (Handler)this.primary;
      if (handler != null) {
         handler.post(new DispatchTask(this, event, 0));
      }
   }

   @Override
   public final void accept(Object value) {
      Method method = (Method)value;
      if ("name".equals(method.getName())) {
         try {
            // Replaces secondary only with a non-empty result; access and invocation failures are
            // swallowed, and methods with any other name are ignored.
            String name = (String)method.invoke((Annotation)this.primary);
            if (!name.isEmpty()) {
               this.secondary = name;
            }

            return;
         } catch (IllegalAccessException e) {
            return;
         } catch (InvocationTargetException e) {
            return;
         }
      }
   }

   public final void updateState(o0_2 state) {
      b0_2 stateData = (d0_2)this.primary;
      boolean wasUnset;
      // The new state is stored under the primary's lock; the post below happens outside the lock
      // and only when the previous value matched the compared constant.
      synchronized (stateData.a) {
         wasUnset = stateData.f == b0_2.k;
         stateData.f = state;
      }

      if (wasUnset) {
         TaskExecutor.getInstance().postToMainThread(stateData.j);
      }

      // The future is completed for y_2 states and failed with the stored value of w_2 states; any
      // other state leaves it untouched.
      if (state instanceof y_2) {
         ((ResultFuture)this.secondary).complete((y_2)state);
      } else if (state instanceof w_2) {
         w_2 failure = (w_2)state;
         ((ResultFuture)this.secondary).fail(failure.a);
      }

   }

   public final void runOnMainThread(Runnable runnable) {
      // On the main thread the runnable runs at once; elsewhere it is posted, and it is dropped
      // when there is no handler.
      if (Looper.myLooper() != Looper.getMainLooper()) {
         Handler handler = (Handler)this.primary;
         if (handler != null) {
            handler.post(runnable);
         }
      } else {
         runnable.run();
      }

   }

   @Override
   public final Object construct() {
      // Always throws, with primary cast to String as the message; it never returns an instance.
      throw new JsonIOException((String)this.primary);
   }

   public final void sendDelayed(int what, long delayMillis) {
      Handler handler = (Handler)this.primary;
      if (handler != null) {
         handler.sendEmptyMessageDelayed(what, delayMillis);
      }

   }

   /**
    * Leaves both values null until they are assigned from outside.
    */
   public ObjectHolder() {}

   public final void requestViewFocus() {
      // Nothing happens unless a FocusTarget is set and the window has focus; a view that is not
      // shown but still holds focus asks its root view for focus in direction 33 instead.
      if ((FocusTarget)this.secondary != null && ((View)this.primary).hasWindowFocus()) {
         View view = (View)this.primary;
         view.setFocusable(true);
         view.setFocusableInTouchMode(true);
         if (view.isShown()) {
            view.requestFocus();
         } else if (view.hasFocus()) {
            View rootView = view.getRootView();
            if (rootView != null) {
               rootView.requestFocus(33);
            }
         }
      }

   }
}
