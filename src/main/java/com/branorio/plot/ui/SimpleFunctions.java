/*
 * Supplies one of three fixed math functions, chosen by an integer code, together with the x range
 * and step over which it should be sampled wherever a FunctionIF is plotted.
 */
package com.branorio.plot.ui;

import com.branorio.plot.twod.Bound1DF;
import com.branorio.plot.twod.FunctionIF;

public class SimpleFunctions implements FunctionIF {
    public static final int SIN=0;
    public static final int COS=2;
    public static final int EXP=3;
    private int f;
    private float start,end;
    private float increment;

    /**
     * Default sampling covers one full period, -π to π, in steps of 0.001, which is about 6283
     * samples.
     */
    public SimpleFunctions(int f){
        this.f = f;
        start = -(float)Math.PI;
        end = (float)Math.PI;
        increment = 0.001f;
    }
    public SimpleFunctions(int f, float s, float e, float inc){
        this.f = f;
        start = s;
        end = e;
        increment = inc;
    }
    @Override
    public float function(float x) {
        // Any code other than SIN, COS or EXP falls to the default, so the function is zero
        // everywhere.
        switch (f){
            case SIN:
                return (float)Math.sin(x);
            case COS:
                return (float)Math.cos(x);
            case EXP:
                return (float)Math.exp(x);
            default:
                return 0;
        }
    }

    @Override
    public Bound1DF getBound() {
        return new Bound1DF(start, end,increment);
    }
}
