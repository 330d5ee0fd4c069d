package com.renledex.bottomnavigationbarlibrary;

/**
 * One tab of {@link BottomNavigationBar}: an icon, a title and the colours of its two states.
 * The icon given to the constructor is the active one; without an inactive icon it is used for
 * both states.
 */
public class BottomNavigationItem {
    private final int mIconResource;
    private final String mTitle;
    private int mInactiveIconResource;
    private int mActiveColorResource;
    private int mInActiveColorResource;

    public BottomNavigationItem(int iconResource, String title) {
        mIconResource = iconResource;
        mTitle = title;
    }

    public BottomNavigationItem setInactiveIconResource(int inactiveIconResource) {
        mInactiveIconResource = inactiveIconResource;
        return this;
    }

    public BottomNavigationItem setActiveColorResource(int activeColorResource) {
        mActiveColorResource = activeColorResource;
        return this;
    }

    public BottomNavigationItem setInActiveColorResource(int inActiveColorResource) {
        mInActiveColorResource = inActiveColorResource;
        return this;
    }

    int getIconResource(boolean active) {
        return active || mInactiveIconResource == 0 ? mIconResource : mInactiveIconResource;
    }

    int getColorResource(boolean active) {
        return active ? mActiveColorResource : mInActiveColorResource;
    }

    String getTitle() {
        return mTitle;
    }
}
