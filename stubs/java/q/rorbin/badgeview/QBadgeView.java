package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Small replacement for the BadgeView library written for this app: a red rounded number label
 * drawn in the overlay of the target's parent, placed over the target by gravity and offset and
 * moved along when the target is laid out again.
 */
public class QBadgeView extends TextView implements Badge {

    private final float density;
    private View target;
    private int gravity = Gravity.END | Gravity.TOP;
    private int offset;

    public QBadgeView(Context context) {
        super(context);
        density = getResources().getDisplayMetrics().density;
        offset = (int) density;
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        setIncludeFontPadding(false);
        setMinWidth((int) (16 * density));
        setMinHeight((int) (16 * density));
        setPadding((int) (4 * density), 0, (int) (4 * density), 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFE84E40);
        background.setCornerRadius(8 * density);
        setBackground(background);
        setVisibility(GONE);
    }

    /** target must already be in a ViewGroup. */
    public Badge bindTarget(View target) {
        this.target = target;
        ((ViewGroup) target.getParent()).getOverlay().add(this);
        target.addOnLayoutChangeListener((v, l, t, r, b, oldL, oldT, oldR, oldB) -> place());
        return this;
    }

    @Override
    public Badge setBadgeNumber(int number) {
        setText(number > 99 ? "99+" : String.valueOf(number));
        setVisibility(number == 0 ? GONE : VISIBLE);
        place();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.gravity = gravity;
        place();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offset, boolean isDpValue) {
        this.offset = (int) (isDpValue ? offset * density : offset);
        place();
        return this;
    }

    /** Lays the badge out in the parent's coordinates over the target. */
    private void place() {
        if (target == null) return;
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(unspecified, unspecified);
        int absolute = Gravity.getAbsoluteGravity(gravity, target.getLayoutDirection());
        int dx = (absolute & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL ? 0 : offset;
        int dy = (absolute & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL ? 0 : offset;
        Rect area = new Rect(target.getLeft(), target.getTop(), target.getRight(), target.getBottom());
        Rect out = new Rect();
        Gravity.apply(absolute, getMeasuredWidth(), getMeasuredHeight(), area, dx, dy, out);
        layout(out.left, out.top, out.right, out.bottom);
    }
}
