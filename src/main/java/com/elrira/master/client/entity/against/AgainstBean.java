/*
 * Holds a venue's bracket as nested, read-only types: rounds, then matches, then the two sides of
 * each match. Callers walk object, then turnList, then group, and use extend to mark current
 * rounds and the user's team. With three rounds, object.get(0) is the final and object.get(2) the
 * first round.
 */
package com.elrira.master.client.entity.against;

import java.util.List;

/**
 * The reply of group/matrix: a venue's bracket. object holds the rounds from the last (the final)
 * to the first; each round's turnList holds its matches (groupId, the next round's match nextId,
 * the two sides in group). extend holds the rounds under way (currentTurn, a comma list) and the
 * user's team id (myTeam).
 */
public class AgainstBean {
    private List<ObjectBean> object;
    /**
     * May be null when the reply has no extend part, so callers check it before reading
     * currentTurn or myTeam.
     */
    private ExtendBean extend;

    public List<ObjectBean> getObject() {
        return object;
    }

    public ExtendBean getExtend() {
        return extend;
    }

    public static class ExtendBean {
        /**
         * A single comma list, so testing a round means splitting it; for example, "2,3" holds two
         * rounds.
         */
        private String currentTurn;
        /**
         * Compared against a side's tId to find the user's team in the bracket.
         */
        private String myTeam;

        public String getCurrentTurn() {
            return currentTurn;
        }

        public String getMyTeam() {
            return myTeam;
        }
    }

    public static class ObjectBean {
        private List<TurnListBean> turnList;

        public List<TurnListBean> getTurnList() {
            return turnList;
        }

        public static class TurnListBean {
            private String groupId;
            /**
             * Links this match to the following round's match that its winner moves to; the final
             * has nothing beyond it.
             */
            private String nextId;
            private List<GroupBean> group;

            public String getGroupId() {
                return groupId;
            }

            public String getNextId() {
                return nextId;
            }

            public List<GroupBean> getGroup() {
                return group;
            }

            public static class GroupBean {
                /**
                 * The lower-case t gives the getter the name getTId.
                 */
                private String tId;
                private String icon;
                /**
                 * is_win and score stay strings, so they are compared as text and parsed only when
                 * numbers are needed.
                 */
                private String is_win;
                private String score;
                private String name;

                public String getTId() {
                    return tId;
                }

                public String getIcon() {
                    return icon;
                }

                public String getIs_win() {
                    return is_win;
                }

                public String getScore() {
                    return score;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }
}
