package com.dallalin;

import com.google.tagmanager.Container;

/**
 * Holds the Tag Manager container once it has been opened.
 */
public class ContainerHolder {
    /**
     * Null until setContainer is called, and shared by the whole process.
     */
    private static Container container;

    public static Container getContainer() {
        return container;
    }

    public static void setContainer(Container c) {
        container = c;
    }

    private ContainerHolder() {
    }
}
