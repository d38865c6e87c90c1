package com.dalveria.videodownloader.Modals;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import e.q.s;

public class Shared_Model extends ViewModel {
    public final s<String> text = new s<>();

    public LiveData<String> getText() {
        return this.text;
    }

    public void setText(String input) {
        this.text.h(input);
    }
}
