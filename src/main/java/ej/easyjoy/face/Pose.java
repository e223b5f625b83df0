/*
 * Head pose of a face as raise, tilting and turn, shown only via toString.
 */
package ej.easyjoy.face;

public class Pose {

    private int raise;
    private int tilting;
    private int turn;

    @Override
    public String toString() {
        return "Pose [raise=" + raise + ", tilting=" + tilting + ", turn=" + turn + "]";
    }

}
