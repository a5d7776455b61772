/*
 * Shows a short text tip with a close icon in a Popup, sized from the text it is constructed with.
 * The constructor measures the content with the same paint as the shown text view. The icon size
 * comes from the text's height and the popup width from its width. PopupViewProvider builds the
 * view later, and contentView stays null until it does.
 */
package com.unionpay.mobile.android.ui;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

public final class TextTipPopup
{

    Context context;
    Popup popup;
    TextView contentView;
    int iconSize;
    
    public TextTipPopup(Context context, String content)
    {
        this.context = context;
        // For example, text 20 px tall gives a 40 px icon, and null content gives 0.
        iconSize = measureTextHeight(content) * 2;
        Popup.ViewProvider viewProvider = new PopupViewProvider(this);
        int width = 0;
        // A throwaway view supplies the paint, so the width matches the size-14 text shown later.
        // With null content the width stays 0.
        TextPaint paint = createTextView().getPaint();
        if(paint != null && content != null)
        {
            Rect rect = new Rect();
            paint.getTextBounds(content, 0, content.length(), rect);
            width = rect.width();
        }
        popup = new Popup(width, viewProvider);
    }
    
    private int measureTextHeight(String content)
    {
        int height = 0;
        TextPaint textpaint = createTextView().getPaint();
        if(textpaint != null && content != null)
        {
            Rect rect = new Rect();
            textpaint.getTextBounds(content, 0, content.length(), rect);
            height = rect.height();
        }
        return height;
    }

    final TextView createTextView()
    {
        TextView textview = new TextView(context);
        textview.setTextColor(0xff604a0f);
        textview.setTextSize(14F);
        return textview;
    }

    
    public final void dismiss()
    {
        if(popup != null && popup.getWindow() != null)
        {
            if(popup.getWindow().isShowing())
                popup.getWindow().dismiss();
        }
    }

    public final void show(View anchor, String text)
    {
        // Text is dropped while contentView is still null, but the popup is shown either way.
        if(text != null)
            if(contentView != null)
            {
                contentView.setText(text);
            }
        popup.show(anchor);
    }
    
    public final boolean isShowing()
    {
        boolean result = false;
        if(popup != null){
        	if(popup.getWindow() != null){
        		result = popup.getWindow().isShowing();
        	}else{
        		result = false;
        	}
        }else{
        	result = false;
        }
        return result;
    }

}
