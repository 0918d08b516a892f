/*
 * Holds tuning values for an unscented Kalman filter used in indoor positioning, along with Wi-Fi
 * residual, state-window and bounce-back thresholds. Lombok generates getters, setters, equals,
 * hashCode, toString, both constructors and a builder. In the builder, each @Builder.Default
 * initializer supplies the value whenever its setter is not called. The defaults agree with the
 * formulas in the field comments: with alpha 0.8, k 3 and n 2, lambda is 0.64 × 5 − 2 = 1.2, and
 * 2n+1 gives 5 sigmas. Nothing recomputes these, so changing alpha, k or stateDimension leaves
 * lambda, numOfSigmas and the 2×2 noise matrix as they were set.
 */
package com.bramerel.positioning.positioning;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import Jama.Matrix;

/**
 * This class defines parameters related to Indoor Nonlinear Unscented Kalman Filter Positioning.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class IndoorNUKFParameters {

    /**
     * Threshold of residual standard deviation for Wifi, measured in meters.
     */
    @Builder.Default
    private double k = 3.0;

    /**
     * is a scaling parameters to detemrine the spread of the sigma points around the mean
     */
    @Builder.Default
    private double alpha = 0.8;

    /**
     * parameter for possitive semi definite
     * 1 is the best
     */
    @Builder.Default
    private double beta = 1.0;

    /**
     * Threshold of a robot state being middle state, measured in meters.
     * <p>
     * A middle state must be near 2 or more absolute state after this many meters of moving.
     */
    @Builder.Default
    private double stateMeanDistanceThreshold = 15.0;

    /**
     * Size of a moving window to store robot states.
     * <p>
     * First, there should be more than 2 states stored in this moving window.
     * Second, the newest state in this window should be a middle state.
     * Then, the position of this middle state should be updated by using its two neighbors.
     */
    @Builder.Default
    private double stateTimeWindowSize = 3.0;

    /**
     * State dimension, n.
     */
    @Builder.Default
    private int stateDimension = 2;

    @Builder.Default
    private double scalingFactor = 0.05;

    /**
     * lambda=alpha2(n+k)-n
     */
    @Builder.Default
    private double lambda = 1.2;

    /**
     * 2n+1
     */
    @Builder.Default
    private int numOfSigmas = 5;

    /**
     * State prediction noise covariance matrix.
     */
    @Builder.Default
    private Matrix predictionNoiseCovarianceMatrix = Matrix.identity(2, 2).times(0.00000000001);

    /**
     * Bouncing back distance threshold.
     */
    @Builder.Default
    private double bouncingThreshold = 50.0;

    /**
     * Left empty so Lombok fills in the builder's setters and build(); any members added here are
     * merged with the generated ones.
     */
    public static class IndoorNUKFParametersBuilder {

    }
}
