/*
 * Holds password-strength settings: three boolean criteria behind is/set accessors and five public
 * string fields written directly. The booleans default to false and the strings to "", so an
 * object nobody has filled reports no active criterion and empty constraint values.
 */
package com.zendavel.qdk.qtshttp.system.privilege;

public class PasswordStrengthInfo{
    private boolean criteriaLeastThreeOfFollowingPattern = false;
    private boolean criteriaRepeatedThreeOrMoreCharacters = false;
    private boolean criteriaNotMatchUsernameOrReversed = false;
    /**
     * These string fields have no accessors and are read and assigned directly; they stay "" until
     * set.
     */
    public String passwdConstraint04 = "";
    public String pw_constraint01_opt = "";
    public String pw_constraint01_letter = "";
    public String pw_min_limit_en = "";
    public String pw_min_limit = "";



    public boolean isCriteriaLeastThreeOfFollowingPattern () {
        return criteriaLeastThreeOfFollowingPattern;
    }

    public void setCriteriaLeastThreeOfFollowingPattern (boolean criteriaLeastThreeOfFollowingPattern) {
        this.criteriaLeastThreeOfFollowingPattern = criteriaLeastThreeOfFollowingPattern;
    }

    public boolean isCriteriaRepeatedThreeOrMoreCharacters () {
        return criteriaRepeatedThreeOrMoreCharacters;
    }

    public void setCriteriaRepeatedThreeOrMoreCharacters (boolean criteriaRepeatedThreeOrMoreCharacters) {
        this.criteriaRepeatedThreeOrMoreCharacters = criteriaRepeatedThreeOrMoreCharacters;
    }

    public boolean isCriteriaNotMatchUsernameOrReversed () {
        return criteriaNotMatchUsernameOrReversed;
    }

    public void setCriteriaNotMatchUsernameOrReversed (boolean criteriaNotMatchUsernameOrReversed) {
        this.criteriaNotMatchUsernameOrReversed = criteriaNotMatchUsernameOrReversed;
    }

}
