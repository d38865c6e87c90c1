/*
 * A ViewModel that holds a single string in LiveData so that observers sharing the model see each
 * update. setText uses setValue, which must be called on the main thread. getText exposes the
 * value as read-only LiveData.
 */
package com.dalveria.videodownloader.Modals;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import androidx.lifecycle.MutableLiveData;

public class Shared_Model extends ViewModel {
    public final MutableLiveData<String> text = new MutableLiveData<>();

    public LiveData<String> getText() {
        return this.text;
    }

    public void setText(String input) {
        this.text.setValue(input);
    }
}
