/*
 * Single-method callback a host uses to make a page redraw its content; both language fragments
 * answer it by re-running populateData.
 */
package com.vd.fragment;

public interface Updateable {
    public void update();
}
