package org.a.a.a;

import android.view.View;

/**
 * Interface which identifies a class that finds views directly by id.
 */
public interface a {

    /**
     * Generic method, in order to avoid class cast exceptions.
     */
    public <T extends View> T b(final int id);
}
