/*
 * Pairs a tab's label with its fragment. MainActivity also uses the label as the fragment's tag,
 * and the tests look fragments up by that tag.
 */
package com.x.lib_common.model.entity;

import android.support.v4.app.Fragment;

public class TabBean {
    private final String name;
    private final Fragment fragment;

    public TabBean(String name, Fragment fragment) {
        this.name = name;
        this.fragment = fragment;
    }

    public String getName() {
        return name;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
