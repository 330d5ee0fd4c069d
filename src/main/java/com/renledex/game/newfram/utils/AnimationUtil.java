package com.renledex.game.newfram.utils;

public class AnimationUtil
{
    /**
     * 缓动动画
     * @param t
     * @param b
     * @param c
     * @param d
     * @return
     */
    public static int quadraticOutEase(float t, float b, float c, float d)
    {
        // Quadratic ease-out: b=0, c=100, d=10, t=5 gives 75, and t=d gives b+c.
        return (int) (-c * (t /= d) * (t - 2) + b);
    }
}
