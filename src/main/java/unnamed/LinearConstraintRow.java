/*
 * Holds one solver row of the form variable = constant + sum of coefficient times variable, with
 * its terms kept in a RowVariables map. The init methods fill the row for one kind of layout
 * constraint and flip signs so the constant stays non-negative. makePositive, pivot and
 * pivotAndCheck rewrite the row during solving. reset or clear must run before reuse, since the
 * init methods do not clear earlier terms.
 */
package unnamed;

import androidx.constraintlayout.solver.LinearSystem;

/**
 * The purpose of this class is twofold:
 * Represent a new Row of the solver system
 * Provide methods that would be used during pivoting
 */
public class LinearConstraintRow implements LinearSystem.Row {
    /**
     * The basic variable this row solves for; it stays null until the row is pivoted or set by
     * initSingle.
     */
    public SolverVariable variable = null;
    public float constant = 0f;
    public boolean isFlagged = false;
    public boolean isDone = false;
    public final RowVariables variables;

    public LinearConstraintRow(SolverCache solverCache) {
        variables = new RowVariables(this, solverCache);
    }

    public boolean isValid() {
        // A row is feasible when it has a basic variable and, unless that variable is
        // unrestricted, a constant that is not negative.
        return variable != null && (variable.type == SolverVariable.Type.UNRESTRICTED || !(constant < 0));
    }

    @Override
    public String toString() {
        return describe();
    }

    /**
     * Builds a readable form such as "x = 5.0 + y - 2.0 z". Zero coefficients are skipped, a
     * coefficient of 1 prints only the name, and an empty right side prints "0.0".
     */
    String describe() {
        String tempV;
        boolean s = false;
        if (variable == null) {
            tempV = "" + "0";
        } else {
            tempV = "" + variable;
        }
        tempV += " = ";

        if (constant != 0) {
            tempV += constant;
            s = true;
        }
        int count = this.variables.size;
        for (int i = 0; i < count; i++) {
            SolverVariable v = this.variables.getVariable(i);
            if (v == null) {
                continue;
            }
            float amount = this.variables.getValue(i);
            if (amount == 0) {
                continue;
            }
            String n = v.toString();
            if (!s) {
                if (amount < 0) {
                    tempV += "- ";
                    amount *= -1;
                }
            } else {
                if (amount > 0) {
                    tempV += " + ";
                } else {
                    tempV += " - ";
                    amount *= -1;
                }
            }
            if (amount == 1) {
                tempV += n;
            } else {
                tempV += amount + " " + n;
            }
            s = true;
        }
        if (!s) {
            tempV += "0.0";
        }
        return tempV;
    }

    /**
     * Unlike clear, this also resets isDone; isFlagged is left as it is.
     */
    public void reset() {
        variable = null;
        variables.clear();
        constant = 0f;
        isDone = false;
    }

    public boolean containsVariable(SolverVariable v) {
        return variables.contains(v);
    }

    /**
     * Fixes v to value: the constant and v's own value both take it, and the row is marked done.
     */
    public LinearConstraintRow initSingle(SolverVariable v, int value) {
        variable = v;
        constant = variable.value = value;
        isDone = true;
        return this;
    }

    /**
     * For example, value -3 gives constant 3 with v at +1, and value 4 gives constant 4 with v at
     * -1, so the constant is never negative.
     */
    public LinearConstraintRow initSingleWithSign(SolverVariable v, int value) {
        if (value < 0) {
            constant = value * -1;
            variables.put(v, 1);
        } else {
            constant = value;
            variables.put(v, -1);
        }
        return this;
    }

    /**
     * For example, value 5 gives constant 5 with v1 at -1 and v2 at +1. Value -5 gives constant 5
     * with both signs flipped, and value 0 leaves the constant untouched.
     */
    public LinearConstraintRow initDifference(SolverVariable v1, SolverVariable v2, int value) {
        boolean inverse = false;
        if (value != 0) {
            if (value < 0) {
                value = value * -1;
                inverse = true;
            }
            constant = value;
        }
        if (!inverse) {
            variables.put(v1, -1);
            variables.put(v2, 1);
        } else {
            variables.put(v1, 1);
            variables.put(v2, -1);
        }
        return this;
    }

    public LinearConstraintRow addVariable(SolverVariable v, int value) {
        variables.put(v, value);
        return this;
    }

    public LinearConstraintRow initTriple(SolverVariable v1, SolverVariable v2, SolverVariable v3, int value) {
        boolean inverse = false;
        if (value != 0) {
            // if the constant is negative, we just reverse the row
            if (value < 0) {
                value = value * -1;
                inverse = true;
            }
            constant = value;
        }
        if (!inverse) {
            variables.put(v1, -1);
            variables.put(v2, 1);
            variables.put(v3, 1);
        } else {
            variables.put(v1, 1);
            variables.put(v2, -1);
            variables.put(v3, -1);
        }
        return this;
    }

    /**
     * Same as initTriple, except that v3 takes v1's sign: -1, +1, -1, or all negated for a
     * negative value.
     */
    public LinearConstraintRow initTripleInverted(SolverVariable v1, SolverVariable v2, SolverVariable v3, int value) {
        boolean inverse = false;
        if (value != 0) {
            if (value < 0) {
                value = value * -1;
                inverse = true;
            }
            constant = value;
        }
        if (!inverse) {
            variables.put(v1, -1);
            variables.put(v2, 1);
            variables.put(v3, -1);
        } else {
            variables.put(v1, 1);
            variables.put(v2, -1);
            variables.put(v3, 1);
        }
        return this;
    }

    public LinearConstraintRow initRatio(float beforeW, float beforeH, float afterW, SolverVariable v1, SolverVariable v2,
                                         SolverVariable v3, SolverVariable v4) {
        constant = 0;
        // Zero height or equal widths give unit coefficients. A zero beforeW or afterW keeps only
        // the other pair, which also avoids dividing by zero.
        if (beforeH == 0 || beforeW == afterW) {
            variables.put(v1, 1);
            variables.put(v2, -1);
            variables.put(v4, 1);
            variables.put(v3, -1);
        } else if (beforeW == 0) {
            variables.put(v1, 1);
            variables.put(v2, -1);
        } else if (afterW == 0) {
            variables.put(v3, 1);
            variables.put(v4, -1);
        } else {
            // beforeH cancels, so the coefficient is beforeW / afterW; e.g. widths 4 and 2 give v1
            // - v2 + 2 v4 - 2 v3.
            float v = (beforeW / beforeH) / (afterW / beforeH);
            variables.put(v1, 1);
            variables.put(v2, -1);
            variables.put(v4, v);
            variables.put(v3, -v);
        }
        return this;
    }

    public LinearConstraintRow initBoundedEquality(SolverVariable a, SolverVariable b, int m, float bias,
                                                   SolverVariable c, SolverVariable d, int o) {
        // When b and c are the same variable, the row is a + d - 2b, which places b halfway
        // between a and d when the row is zero.
        if (b == c) {
            this.variables.put(a, 1);
            this.variables.put(d, 1);
            this.variables.put(b, -2);
            return this;
        } else if (bias == 0.5f) { // centered
            this.variables.put(a, 1);
            this.variables.put(b, -1);
            this.variables.put(c, -1);
            this.variables.put(d, 1);
            // The constant is o - m, e.g. m 8 and o 4 give -4; when both margins are zero or
            // negative, it keeps its prior value.
            if (m > 0 || o > 0) {
                this.constant = -m + o;
            }
        } else if (bias <= 0f) {
            this.variables.put(a, -1);
            this.variables.put(b, 1);
            this.constant = m;
        } else if (bias >= 1) {
            this.variables.put(c, -1);
            this.variables.put(d, 1);
            this.constant = o;
        } else { // bias strictly between 0 and 1, other than 0.5
            // Each side is weighted by the other side's share of the bias. For example, bias 0.3,
            // m 10 and o 20 give coefficients 0.7, -0.7, -0.3 and 0.3, with constant -7 + 6 = -1.
            this.variables.put(a, (1 - bias) * 1);
            this.variables.put(b, (1 - bias) * -1);

            this.variables.put(c, -1 * bias);
            this.variables.put(d, 1 * bias);
            if (m > 0 || o > 0) {
                this.constant = -m * (1 - bias) + o * bias;
            }
        }
        return this;
    }

    public LinearConstraintRow addErrorVariables(LinearSystem system, int name) {
        // The ep and em pair, at +1 and -1, lets the row deviate in either direction; the system
        // creates each error variable under the given name.
        SolverVariable ep = system.createErrorVariable(name, "ep");
        variables.put(ep, 1);
        SolverVariable em = system.createErrorVariable(name, "em");
        variables.put(em, -1);
        return this;
    }

    public LinearConstraintRow initWeightedSum(SolverVariable returnV, SolverVariable currentV, SolverVariable nextV, float bias) {
        variables.put(returnV, -1);
        // For example, bias 0.25 weights currentV by 0.75 and nextV by 0.25, so returnV is their
        // blend when the row is zero.
        variables.put(currentV, 1 - bias);
        variables.put(nextV, bias);
        return this;
    }

    public LinearConstraintRow initFourTerm(SolverVariable v1, SolverVariable v2, SolverVariable mC1, SolverVariable mC2,
                                            float multiplier) {
        variables.put(v1, -1);
        variables.put(v2, 1);
        variables.put(mC1, multiplier);
        variables.put(mC2, -multiplier);
        return this;
    }

    public LinearConstraintRow initFourTermHalf(SolverVariable v1, SolverVariable v2, SolverVariable mC1, SolverVariable mC2,
                                                float mT) {
        // Every term is halved; e.g. mT 10 gives constant -10 against 0.5 (mC1 + mC2 - v1 - v2).
        variables.put(mC1, 0.5f);
        variables.put(mC2, 0.5f);
        variables.put(v1, -0.5f);
        variables.put(v2, -0.5f);
        constant = -mT;
        return this;
    }

    public void makePositive() {
        // Negating the constant and every coefficient keeps the same equation, e.g. constant -3
        // becomes 3.
        if (constant < 0) {
            constant *= -1;
            variables.invert();
        }
    }

    /**
     * Find for a variable and pivot if found
     *
     * @return : true if no candidate is found for pivoting
     */
    public boolean pivotAndCheck(LinearSystem system) {
        // Returns true when there is no pivot candidate; a row left with no terms is marked done
        // either way.
        SolverVariable pivotV = this.variables.choosePivot(system);
        boolean result = (pivotV == null);
        if (!result) {
            pivot(pivotV);
        }
        if (this.variables.size == 0) { // Empty row
            isDone = true;
        }
        return result;
    }

    public SolverVariable getVariableCandidate(SolverVariable preferredV) {
        return this.variables.findCandidate(null, preferredV);
    }

    /**
     * Solves the row for v: the old basic variable moves to the right side at -1, and every term
     * is divided by v's negated coefficient. For example, x = 2 + 3y pivoted on y gives c = -3 and
     * y = -2/3 + x/3.
     */
    public void pivot(SolverVariable v) {
        SolverVariable mainV = variable;
        if (mainV != null) {
            variables.put(mainV, -1);
            variable = null;
        }
        float c = variables.remove(v, true);
        c *= -1;
        variable = v;
        if (c == 1) {
            return;
        }
        constant /= c;
        variables.divideBy(c);
    }

    public boolean isEmptyRow() {
        return variable == null && constant == 0 && this.variables.size == 0;
    }

    @Override
    public SolverVariable getPivotCandidate(LinearSystem linearSystem, boolean[] avoid) {
        return this.variables.findCandidate(avoid, null);
    }

    @Override
    public void clear() {
        this.variables.clear();
        variable = null;
        constant = 0;
    }

    @Override
    public void initFromRow(LinearSystem.Row row) {
        if (row instanceof LinearConstraintRow) {
            LinearConstraintRow copiedRow = (LinearConstraintRow) row;
            variable = null;
            variables.clear();
            for (int i = 0; i < copiedRow.variables.size; i++) {
                SolverVariable v = copiedRow.variables.getVariable(i);
                float variableSign = copiedRow.variables.getValue(i);
                variables.add(v, variableSign, true);
            }
        }
    }

    @Override
    public void addError(SolverVariable error) {
        // Strengths 1 to 5 map to weights 1, 1e3, 1e6, 1e9 and 1e12, so each step up outweighs the
        // one below by a factor of 1000. Any other strength keeps weight 1.
        float weight = 1;
        if (error.strength == 1) {
            // no-change
        } else if (error.strength == 2) {
            weight = 1000;
        } else if (error.strength == 3) {
            weight = 1000000;
        } else if (error.strength == 4) {
            weight = 1000000000;
        } else if (error.strength == 5) {
            weight = 1000000000000f;
        }
        variables.put(error, weight);
    }

    @Override
    public SolverVariable getKey() {
        return variable;
    }
}
