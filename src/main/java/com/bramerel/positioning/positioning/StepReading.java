/*
 * Sensor reading that carries a step length. The length comes from the builder when one was set
 * and otherwise from the fixed default of 0.55.
 */
package com.bramerel.positioning.positioning;

public abstract class StepReading extends SensorReading {

    public double stepLength;

    public StepReading(StepReadingBuilder<?, ?> b) {
        super(b);
        // Falls back to the default step length unless one was set on the builder
        if (b.stepLengthSet) {
            this.stepLength = b.stepLengthValue;
        }else{
            this.stepLength = defaultStepLength();
        }

    }

    public double getStepLength() {
        return stepLength;
    }

    public static double defaultStepLength(){
        return 0.55;
    }

    public static abstract class StepReadingBuilder<C extends StepReading, B extends StepReadingBuilder<C, B>> extends SensorReadingBuilder<C, B> {
        /**
         * Records whether a length was set explicitly, because stepLengthValue alone reads 0 both
         * when unset and when set to zero.
         */
        public boolean stepLengthSet;
        public double stepLengthValue;

        @Override
        public String toString() {
            return "StepReading.StepReadingBuilder(super=" + super.toString() + ", stepLength$value=" + this.stepLengthValue + ")";
        }
    }
}
