/*
 * Builds a fixed list of three callers (name, number, picture file, video resource name) and hands
 * out that list.
 */
package com.app.vidiblackpinkfakevideocallwithlove.Model;

import java.util.ArrayList;

/**
 * The callers the app ships with.
 */
public class RecylerViewDataModel {
    private final ArrayList<RecylerViewMVC> recylerViewArrayList = new ArrayList<>();

    public RecylerViewDataModel() {
        recylerViewArrayList.add(new RecylerViewMVC("Alice", "+1 555 0101", "alice.png", "alice_video"));
        recylerViewArrayList.add(new RecylerViewMVC("Bella", "+1 555 0102", "bella.png", "bella_video"));
        recylerViewArrayList.add(new RecylerViewMVC("Chloe", "+1 555 0103", "chloe.png", "chloe_video"));
    }

    public ArrayList<RecylerViewMVC> getRecylerViewArrayList() {
        // Returns the field itself rather than a copy, so a caller that edits the list edits the
        // model.
        return recylerViewArrayList;
    }
}
