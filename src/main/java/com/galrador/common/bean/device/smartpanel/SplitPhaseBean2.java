/*
 * One split-phase pair of the smart panel: two channels (numbered from 1; 0 = not chosen yet)
 * that together feed one 240 V circuit.
 */
package com.galrador.common.bean.device.smartpanel;

public class SplitPhaseBean2 implements java.io.Serializable {
    private int left;
    private int right;

    public SplitPhaseBean2() {
    }

    public SplitPhaseBean2(int left, int right) {
        this.left = left;
        this.right = right;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public boolean isComplete() {
        return left > 0 && right > 0;
    }
}
