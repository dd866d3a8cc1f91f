package app.topics.ui;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

/** An Observer that hands each value to a Kotlin function. */
public final class FunctionObserver implements Observer<Object> {
    public final int kind;
    public final Function1<Object, ?> function;

    public FunctionObserver(int kind, Function1<Object, ?> function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public void onChanged(Object value) {
        function.invoke(value);
    }
}
