/*
 * Runnable that, when run, calls show_pop_up on its owner's outer object.
 */
package com.evderen.nettrap;

public class ShowPopupTask implements Runnable {
    public final home.e owner;

    public ShowPopupTask(home.e owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.outer.show_pop_up();

    }
}
