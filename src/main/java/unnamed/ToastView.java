/*
 * Builds a toast layout in code: a full-width RelativeLayout with 5 dp padding holds a centred
 * inner layout with an optional icon and the message text to its right. A message view that is
 * passed in is stripped of padding, background and shadow and detached from any old parent.
 * Otherwise a new one is created with the platform's message id. Font size, icon visibility and
 * icon size come from the context's TintSettings. setContent fills the icon and text, then
 * applyColors sets the text colour and a background with optional alpha.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ToastView extends RelativeLayout {
    /**
     * Looked up once from the platform's Animation_Toast style and shared by every instance. 0
     * means not yet found, and since getIdentifier also returns 0 for a missing name, such a
     * lookup is retried each time.
     */
    private static int animationStyle;
    /**
     * Same lazy lookup as animationStyle, for the platform's message view id.
     */
    private static int messageId;
    public int windowAnimations;
    private ImageView iconView;
    private TextView messageView;

    public ToastView(Context context, TextView textView) {
        super(context);
        this.messageView = textView;
        if(ToastView.animationStyle == 0) {
            ToastView.animationStyle = context.getResources().getIdentifier("Animation_Toast", "style", "android");
        }

        // Full width, height fitting the content.
        this.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        Context toastCtx = this.getContext();
        TintSettings cfg = TintSettings.getInstance(toastCtx);
        int padding = TintSettings.dpToPx(5f, toastCtx);
        this.setPadding(padding, padding, padding, padding);
        RelativeLayout toastLayout = new RelativeLayout(toastCtx);
        RelativeLayout.LayoutParams paramsLayout = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramsLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.addView(toastLayout, paramsLayout);
        if(ToastView.messageId == 0) {
            ToastView.messageId = toastCtx.getResources().getIdentifier("message", "id", "android");
        }

        if(this.messageView == null) {
            this.messageView = new TextView(toastCtx);
            this.messageView.setId(ToastView.messageId);
        }
        else {
            this.messageView.setPadding(0, 0, 0, 0);
            this.messageView.setBackground(null);
            this.messageView.setShadowLayer(0f, 0f, 0f, 0);
        }

        this.messageView.setTextSize(cfg.toastFontSize);
        RelativeLayout.LayoutParams paramsText = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramsText.addRule(RelativeLayout.CENTER_VERTICAL);
        if(cfg.showToastIcon) {
            int size = TintSettings.dpToPx(cfg.toastIconSize, toastCtx);
            RelativeLayout.LayoutParams paramsIcon = new RelativeLayout.LayoutParams(size, size);
            paramsIcon.addRule(RelativeLayout.CENTER_VERTICAL);
            this.iconView = new ImageView(toastCtx);
            int id = View.generateViewId();
            this.iconView.setId(id);
            // The text goes to the right of the icon.
            paramsText.addRule(RelativeLayout.RIGHT_OF, id);
            toastLayout.addView(this.iconView, paramsIcon);
        }

        // A view can have only one parent, and addView throws IllegalStateException if it is still
        // attached elsewhere.
        if(this.messageView.getParent() != null) {
            ViewGroup group = (ViewGroup)this.messageView.getParent();
            group.removeView(this.messageView);
        }

        toastLayout.addView(this.messageView, paramsText);
        // These params are now held by the message view, so the margin takes effect when it is
        // first laid out.
        paramsText.leftMargin = padding;
        this.windowAnimations = ToastView.animationStyle;
    }

    public final void applyColors(int textColor, int bgColor, float bgAlpha) {
        this.messageView.setTextColor(textColor);
        // Example: bgAlpha 0.5 gives (int)127.5 = 127, so the top byte becomes 0x7F; with bgAlpha
        // exactly 1 the colour keeps its own alpha.
        int bgAlphaInt = (((int)((0xFF * bgAlpha)))) << 24;
        if(bgAlpha != 1f) {
            bgColor &= 0xFFFFFF;
            bgColor |= bgAlphaInt;
        }

        this.setBackgroundColor(bgColor);
    }

    public final void setContent(Drawable icon, CharSequence text, int textColor, int bgColor, float bgAlpha) {
        // The icon view exists only if icons were enabled when the view was built; otherwise the
        // icon is ignored.
        if(this.iconView != null) {
            this.iconView.setImageDrawable(icon);
        }

        // Null text keeps the message already shown.
        if(text != null) {
            this.messageView.setText(text);
        }

        this.applyColors(textColor, bgColor, bgAlpha);
    }
}
