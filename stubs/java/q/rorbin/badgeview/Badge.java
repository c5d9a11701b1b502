package q.rorbin.badgeview;

/**
 * Part of the small replacement for the BadgeView library written for this app: a number badge
 * bound to a view.
 */
public interface Badge {

    /** Shows number (above 99 as "99+"); 0 hides the badge. */
    Badge setBadgeNumber(int number);

    /** Where the badge sits on the target, as android.view.Gravity flags. */
    Badge setBadgeGravity(int gravity);

    /** Distance from the target's edges on the non-centred axes. */
    Badge setGravityOffset(float offset, boolean isDpValue);
}
