/*
 * Records every throwable it receives. An RxJava UndeliverableException is replaced by a
 * WarningException with a fixed message that carries only the wrapped exception's cause.
 */
package app.startup;

import app.graphics.ViewHelper;

import com.aldelio.notecal.CalcNoteApplication;
import com.aldelio.notecal.firebase.WarningException;

public final class RxErrorConsumer implements E5.ConsumerBridge {
    public Object state;

    public RxErrorConsumer(CalcNoteApplication calcNoteApplication) {
    }

    @Override
    public final void accept(Object object) {
        Throwable throwable = (Throwable) object;
        ViewHelper.recordException2((!(throwable instanceof io.reactivex.exceptions.UndeliverableException)) ? throwable : new WarningException("UndeliverableException was thrown. This is related with RxJava.", throwable.getCause()));
    }
}
