package androidx.databinding;

import java.io.Serializable;

/** Stand-in for the AndroidX data binding runtime, which no registry here serves. */
public class ObservableField<T> extends BaseObservable implements Serializable {
    private T value;

    public ObservableField() {
    }

    public ObservableField(T value) {
        this.value = value;
    }

    /** A field that reports a change whenever one of its dependencies changes. */
    public ObservableField(Observable... dependencies) {
        OnPropertyChangedCallback relay = new OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                notifyChange();
            }
        };
        for (Observable d : dependencies) d.addOnPropertyChangedCallback(relay);
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
