/*
 * A lazily created singleton that maps a few drawable numbers to solid-colour shapes.
 */
package com.unionpay.mobile.android.resource;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Hands out the option views' drawables by number. Each known number gets a plain shape of its own
 * colour (1000 the tip's close icon, 1012 the header button, 1017 the option icon, 1032 the header
 * icon); an unknown number gets null. Every call builds a new drawable, so views never share one.
 */
public final class ResourceLoader
{
    private static ResourceLoader instance = null;

    private ResourceLoader()
    {
    }

    /**
     * The shared loader. The shapes need nothing from the context, so none is kept.
     */
    public static synchronized ResourceLoader getInstance(Context context)
    {
        // The method is synchronized, so concurrent first calls still produce a single instance.
        if (instance == null)
        {
            instance = new ResourceLoader();
        }
        return instance;
    }

    public final Drawable getDrawable(int id)
    {
        // Passes -1 for both sizes, which leaves the drawable without an intrinsic size.
        return getDrawable(id, -1, -1);
    }

    /**
     * The drawable for id with the given intrinsic size in pixels (-1: none), or null.
     */
    public final Drawable getDrawable(int id, int width, int height)
    {
        int colour;
        switch (id)
        {
            case 1000:
                colour = 0xff9e9e9e;
                break;
            case 1012:
                colour = 0xff3f7fbf;
                break;
            case 1017:
                colour = 0xffe0a030;
                break;
            case 1032:
                colour = 0xff4caf50;
                break;
            default:
                // Unknown ids return null before any drawable is made; OptionRow then adds no icon
                // view, and its button view shows no image.
                return null;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(colour);
        drawable.setSize(width, height);
        return drawable;
    }
}
