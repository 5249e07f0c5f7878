package in.cdac.bharatd.agriapp.Activities;

/**
 * A user of the beneficiary login screens. The screens only declare fields of this type; they keep
 * what they need of the login in their own fields.
 */
public class User {
}
