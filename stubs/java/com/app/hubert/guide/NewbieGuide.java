// Stand-in for the NewbieGuide library (not served by any registry): plain stand-in for the first-use guide overlay; records the pages and shows nothing.
package com.app.hubert.guide;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a first-use guide for a screen. This stand-in keeps the guide's pages and shows nothing.
 */
public class NewbieGuide {

    public static Builder with(Activity activity) {
        return new Builder();
    }

    public static Builder with(Fragment fragment) {
        return new Builder();
    }

    public static class Builder {

        private final List<GuidePage> pages = new ArrayList<>();
        private String label;
        private int showCounts = 1;

        /**
         * @param label the name the guide is remembered by
         */
        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        /**
         * @param showCounts how many times the guide is shown at most
         */
        public Builder setShowCounts(int showCounts) {
            this.showCounts = showCounts;
            return this;
        }

        public Builder addGuidePage(GuidePage page) {
            pages.add(page);
            return this;
        }

        /**
         * Shows nothing: there is no overlay in this stand-in.
         */
        public void show() {
        }
    }
}
