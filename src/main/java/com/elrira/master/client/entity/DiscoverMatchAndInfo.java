/*
 * Mirrors the reply's JSON shape: one object with two lists, each of a nested static class that a
 * JSON parser can build through its implicit no-argument constructor.
 */
package com.elrira.master.client.entity;

import java.util.List;

/**
 * The reply of v410/discover/match: the match topics listed on the discover tab (matchList) and
 * the news titles of its ticker (bannerList).
 */
public class DiscoverMatchAndInfo {
    private List<DiscoverMatch> matchList;
    /**
     * This list holds the nested Banner, which has only a title. It is a different type from
     * entity.Banner, though the simple name is the same.
     */
    private List<Banner> bannerList;

    public List<DiscoverMatch> getMatchList() {
        return matchList;
    }

    public List<Banner> getBannerList() {
        return bannerList;
    }

    /**
     * A match topic: its id, title, catalog name, cover path and readers.
     */
    public static class DiscoverMatch {
        private int id;
        private String title;
        private String name;
        private String cover;
        private int read_num;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public int getRead_num() {
            return read_num;
        }
    }

    /**
     * A news title of the ticker.
     */
    public static class Banner {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
