/*
 * Immutable snapshot of three permission flags (location, phone, notifications), set once in the
 * constructor. Two snapshots with the same three flags compare equal and hash alike, so they can
 * be compared directly or used as keys.
 */
package app.permission;

public final class PermissionsState {
    private final boolean locationGranted;
    private final boolean phoneGranted;
    private final boolean notificationsGranted;

    public PermissionsState(boolean locationGranted, boolean phoneGranted, boolean notificationsGranted) {
        this.locationGranted = locationGranted;
        this.phoneGranted = phoneGranted;
        this.notificationsGranted = notificationsGranted;
    }

    /**
     * True only when all three flags are set; a single false flag, such as phone, makes it false.
     */
    public final boolean allGranted() {
        return locationGranted && phoneGranted && notificationsGranted;
    }

    public final boolean getLocationGranted() {
        return locationGranted;
    }

    public final boolean getNotificationsGranted() {
        return notificationsGranted;
    }

    public final boolean getPhoneGranted() {
        return phoneGranted;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PermissionsState)) {
            return false;
        }

        PermissionsState permissionsState = (PermissionsState) other;
        if (this.locationGranted != permissionsState.locationGranted) {
            return false;
        }
        if (this.phoneGranted != permissionsState.phoneGranted) {
            return false;
        }
        return this.notificationsGranted == permissionsState.notificationsGranted;
    }

    /**
     * Mixes the three Boolean hashes in field order with the multiplier 31, over the same fields
     * equals compares, so equal states always give equal hashes.
     */
    @Override
    public int hashCode() {
        int hashCode = Boolean.hashCode(this.locationGranted);
        return (((hashCode * 31) + Boolean.hashCode(this.phoneGranted)) * 31) + Boolean.hashCode(this.notificationsGranted);
    }

    /**
     * Labels each field with an is prefix, for example PermissionsState(isLocationGranted=true,
     * isPhoneGranted=false, isNotificationsGranted=true).
     */
    @Override
    public String toString() {
        boolean z = this.locationGranted;
        boolean z2 = this.phoneGranted;
        boolean z3 = this.notificationsGranted;
        StringBuilder sb = new StringBuilder();
        sb.append("PermissionsState(isLocationGranted=");
        sb.append(z);
        sb.append(", isPhoneGranted=");
        sb.append(z2);
        sb.append(", isNotificationsGranted=");
        sb.append(z3);
        sb.append(")");
        return sb.toString();
    }
}
