/*
 * Bundles what one navigation tab needs: its label, tag and position, the fragment it shows, the
 * icon resources for both states, and the views that render it. Every field is public and also
 * reachable through a getter and setter, and the class holds no logic beyond storage.
 */
package com.solletor.scanner.data;

import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseFragment;

public class Tab {

    public String tabName;
    public BaseFragment fragment;
    /**
     * Drawable resource ids stored as plain ints; nothing here checks that they refer to real
     * drawables.
     */
    public int selectedImageId;
    public int unselectedImageId;
    public TextView tabTitle;
    public ImageView tabIcon;
    public int index;
    /**
     * Only stored; no method in the class reads or changes it apart from its own accessor pair.
     */
    public boolean hasUpdate;
    public String tabTag;

    public BaseFragment getFragment() {
        return fragment;
    }

    public int getIndex() {
        return index;
    }

    public int getSelectedImageId() {
        return selectedImageId;
    }

    public ImageView getTabIcon() {
        return tabIcon;
    }

    public String getTabName() {
        return tabName;
    }

    public String getTabTag() {
        return tabTag;
    }

    public TextView getTabTitle() {
        return tabTitle;
    }

    public int getUnselectedImageId() {
        return unselectedImageId;
    }

    public boolean isHasUpdate() {
        return hasUpdate;
    }

    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public void setHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setSelectedImageId(int selectedImageId) {
        this.selectedImageId = selectedImageId;
    }

    public void setTabIcon(ImageView tabIcon) {
        this.tabIcon = tabIcon;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setTabTag(String tabTag) {
        this.tabTag = tabTag;
    }

    public void setTabTitle(TextView tabTitle) {
        this.tabTitle = tabTitle;
    }

    public void setUnselectedImageId(int unselectedImageId) {
        this.unselectedImageId = unselectedImageId;
    }

    /**
     * Prints the name, the tag and the fragment's own toString(). The icon ids, views, index and
     * hasUpdate are left out, and null fields print as "null".
     */
    @Override
    public String toString() {
        return "Tab{" +
                "tabName='" + tabName + '\'' +
                ", tabTag='" + tabTag + '\'' +
                ", fragment=" + fragment +
                '}';
    }
}
