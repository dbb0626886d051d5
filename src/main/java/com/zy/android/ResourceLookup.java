package com.zy.android;

import android.content.Context;

/**
 * Finds a resource of this app by its type and name; 0 when there is none.
 */
public class ResourceLookup {

    public static int getResourceId(Context context, String type, String name) {
        // getIdentifier gives 0 for a missing name rather than throwing.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
