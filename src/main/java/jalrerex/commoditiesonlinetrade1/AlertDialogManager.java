package jalrerex.commoditiesonlinetrade1;

/**
 * Held by the rates screens; none of its members is called.
 */
public class AlertDialogManager {
}
