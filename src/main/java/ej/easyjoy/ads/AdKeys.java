/*
 * Maps the running app to ad network ids. Nine nested holder classes each offer a getPosId and a
 * getAppId that compare the context's package name with one fixed package and return one literal
 * on a match and another literal otherwise. Callers pick a set, read its two ids and pass them to
 * the setIds methods of the ad loaders. Nothing is cached, so every call reads the package name
 * again, and a null context throws NullPointerException.
 */
package ej.easyjoy.ads;

import android.content.Context;

public class AdKeys {

    public static class AdKeysSetA {
        /**
         * Both branches return the same literal, so this position id does not depend on the
         * package. Changing it means editing both branches.
         */
        public static String getPosId(Context context) {
            if (context.getPackageName().equals("ej.easyjoy.easymirror.cn")) {

                return "YOUR_AD_ID_1";
            } else {
                return "YOUR_AD_ID_1";
            }
        }

        /**
         * String.equals needs the exact package name. A build with any other package id, including
         * one with an added suffix, takes the else branch.
         */
        public static String getAppId(Context context) {
            if (context.getPackageName().equals("ej.easyjoy.easymirror.cn")) {
                return "YOUR_AD_ID_2";
            } else {
                return "YOUR_AD_ID_3";
            }
        }
    }

    /**
     * Same shape as AdKeysSetA: one position id for every package and an app id that depends on
     * the package.
     */
    public static class AdKeysSetB {
        public static String getPosId(Context context) {
            if (context.getPackageName().equals("ej.easyjoy.easymirror.cn")) {

                return "YOUR_AD_ID_4";
            } else {
                return "YOUR_AD_ID_4";
            }
        }

        /**
         * The non-matching branch returns the same literal as the non-matching branch of
         * AdKeysSetF.getAppId, so these two sets share an app id outside the matched package.
         */
        public static String getAppId(Context context) {
            if (context.getPackageName().equals("ej.easyjoy.easymirror.cn")) {
                return "YOUR_AD_ID_5";
            } else {
                return "YOUR_AD_ID_6";
            }
        }
    }

    public static class AdKeysSetC {
        public static String getPosId(Context context) {
            if (context.getPackageName().equals("ej.easyjoy.easymirror.cn")) {

                return "YOUR_AD_ID_7";
            } else {
                return "YOUR_AD_ID_7";
            }
        }

        public static String getAppId(Context context) {
            if (context.getPackageName().equals("ej.easyjoy.easymirror.cn")) {
                return "YOUR_AD_ID_8";
            } else {
                return "YOUR_AD_ID_9";
            }
        }
    }

    public static class AdKeysSetD {
        public static String getPosId(Context context) {
            if (context.getPackageName().equals("ej.easyjoy.easymirror.cn")) {

                return "YOUR_AD_ID_10";
            } else {
                return "YOUR_AD_ID_10";
            }
        }

        /**
         * The matching branch returns the same literal as the matching branch of
         * AdKeysSetH.getAppId. Each is a separate literal, so editing one leaves the other
         * unchanged.
         */
        public static String getAppId(Context context) {
            if (context.getPackageName().equals("ej.easyjoy.easymirror.cn")) {
                return "YOUR_AD_ID_11";
            } else {
                return "YOUR_AD_ID_12";
            }
        }
    }

    public static class AdKeysSetE {
        public static String getPosId(Context context) {
            if (context.getPackageName().equals("ej.easyjoy.easymirror.cn")) {

                return "YOUR_AD_ID_13";
            } else {
                return "YOUR_AD_ID_13";
            }
        }

        public static String getAppId(Context context) {
            if (context.getPackageName().equals("ej.easyjoy.easymirror.cn")) {
                return "YOUR_AD_ID_14";
            } else {
                return "YOUR_AD_ID_15";
            }
        }
    }

    public static class AdKeysSetF {
        public static String getPosId(Context context) {
            if (context.getPackageName().equals("ej.easyjoy.easymirror.cn")) {

                return "YOUR_AD_ID_16";
            } else {
                return "YOUR_AD_ID_16";
            }
        }

        /**
         * Its fallback literal is the one AdKeysSetB also returns for other packages.
         */
        public static String getAppId(Context context) {
            if (context.getPackageName().equals("ej.easyjoy.easymirror.cn")) {
                return "YOUR_AD_ID_17";
            } else {
                return "YOUR_AD_ID_6";
            }
        }
    }

    public static class AdKeysSetG {
        public static String getPosId(Context context) {
            if (context.getPackageName().equals("ej.easyjoy.easymirror.cn")) {

                return "YOUR_AD_ID_18";
            } else {
                return "YOUR_AD_ID_18";
            }
        }

        public static String getAppId(Context context) {
            if (context.getPackageName().equals("ej.easyjoy.easymirror.cn")) {
                return "YOUR_AD_ID_19";
            } else {
                return "YOUR_AD_ID_20";
            }
        }
    }

    public static class AdKeysSetH {
        public static String getPosId(Context context) {
            if (context.getPackageName().equals("ej.easyjoy.easymirror.cn")) {

                return "YOUR_AD_ID_21";
            } else {
                return "YOUR_AD_ID_21";
            }
        }

        /**
         * For the matched package it returns the same app id as AdKeysSetD.
         */
        public static String getAppId(Context context) {
            if (context.getPackageName().equals("ej.easyjoy.easymirror.cn")) {
                return "YOUR_AD_ID_11";
            } else {
                return "YOUR_AD_ID_22";
            }
        }
    }

    public static class AdKeysSetI {
        public static String getPosId(Context context) {
            if (context.getPackageName().equals("ej.easyjoy.easymirror.cn")) {

                return "YOUR_AD_ID_23";
            } else {
                return "YOUR_AD_ID_23";
            }
        }

        /**
         * Like every other set, the app id is the only value here that changes with the package.
         */
        public static String getAppId(Context context) {
            if (context.getPackageName().equals("ej.easyjoy.easymirror.cn")) {
                return "YOUR_AD_ID_24";
            } else {
                return "YOUR_AD_ID_25";
            }
        }
    }
}
