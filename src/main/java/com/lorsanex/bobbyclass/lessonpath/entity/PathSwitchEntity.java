/*
 * The course switch: levels, each with its units. Read from the lesson-path API with Gson.
 */
package com.lorsanex.bobbyclass.lessonpath.entity;

import java.io.Serializable;
import java.util.List;

/**
 * levelSwitcherList stays null when the key is missing.
 */
public class PathSwitchEntity implements Serializable {
    private List<LevelSwitcherListDTO> levelSwitcherList;

    public List<LevelSwitcherListDTO> getLevelSwitcherList() {
        return levelSwitcherList;
    }

    public static class LevelSwitcherListDTO implements Serializable {
        private String title;
        private String subTitle;
        /**
         * The level is carried both as the levelNumber string and as the boxed levelValue.
         */
        private String levelNumber;
        /**
         * levelValue is an Integer, so it stays null when missing and unboxing it to int then
         * throws a NullPointerException.
         */
        private Integer levelValue;
        /**
         * selected is a Boolean that can be null; Boolean.TRUE.equals(getSelected()) reads a
         * missing value as false without throwing.
         */
        private Boolean selected;
        private List<UnitSwitcherListDTO> unitSwitcherList;

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getLevelNumber() {
            return levelNumber;
        }

        public Integer getLevelValue() {
            return levelValue;
        }

        public Boolean getSelected() {
            return selected;
        }

        public List<UnitSwitcherListDTO> getUnitSwitcherList() {
            return unitSwitcherList;
        }

        /**
         * One unit of a level: a title, a subTitle and a route, each null when absent.
         */
        public static class UnitSwitcherListDTO implements Serializable {
            private String title;
            private String subTitle;
            private String route;

            public String getTitle() {
                return title;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public String getRoute() {
                return route;
            }
        }
    }
}
