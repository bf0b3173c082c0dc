/*
 * Smooths a fixed number of 2D points frame by frame, each with its own FilterState. filterAll
 * overwrites the caller's vector in place, running filterPoint on each index with a copy of the
 * config whose range and deadband are doubled. filterPoint warms up over two calls, then blends
 * the input with a prediction built from the previous output and derivative. Finally it pulls the
 * result back to within deadband of the raw input. The vector helpers return new PointF objects
 * and leave their arguments unchanged.
 */
package filter;

import android.graphics.PointF;

import java.util.Vector;

public class PointFilter {
  public int size = 0;
  public int lastIndex = 0;
  public Vector<FilterState> states = new Vector<>();
  public FilterConfig config;

  public PointFilter(int size) {
    FilterConfig initial = new FilterConfig();
    this.config = initial;
    initial.deadband = 0.01F;
    initial.cutoff = 0.4f;
    initial.smoothing = 0.4F;
    initial.blend = 0.4F;
    initial.range = 0.02f;

    this.size = size;
    this.reset();
  }

  public void reset() {
    states.clear();
    for (int i = 0; i < this.size; i++) {
      states.add(new FilterState());
    }
  }

  public Boolean isNonZero(PointF point) {
    return point.x != 0 || point.y != 0;
  }

  public PointF zero() {
    return new PointF(0, 0);
  }

  public PointF subtract(PointF v1, PointF v2) {
    return new PointF(v1.x - v2.x, v1.y - v2.y);
  }


  /**
   * Index 0 always skips filtering without touching state. A new index clears all states and skips
   * that call. Only a repeat of the last index lets filterAll run.
   */
  public Boolean shouldReset(int index) {
    if (index == 0) {
      return true;
    } else if (index != lastIndex) {
      this.reset();
      lastIndex = index;
      return true;
    } else {
      lastIndex = index;
      return false;
    }
  }


  // Filter all points
  public void filterAll(Vector<PointF> points, int index) {
    if (this.shouldReset(index)) return;
    // Clamping keeps range above zero, since filterPoint divides by it.
    this.config.range = Math.max(0.0001f, this.config.range);
    FilterConfig config = new FilterConfig();
    config.cutoff = this.config.cutoff;
    config.smoothing = this.config.smoothing;
    config.blend = this.config.blend;
    config.range = Math.max(0.0001f, this.config.range * 2);
    config.deadband = this.config.deadband * 2;
    // points must hold at least size entries, or get(i) throws.
    for (int i = 0; i < this.size; i++) {
      PointF s = this.filterPoint(points.get(i), this.states.get(i), config);
      points.set(i, s);
    }
  }

  // Filter a single point's position
  public PointF filterPoint(PointF value, FilterState state, FilterConfig config) {
    PointF input = this.newPoint(value.x, value.y);
    PointF lastInput = state.lastInput;
    PointF lastFiltered = state.lastFiltered;
    PointF lastDerivative = state.lastDerivative;
    PointF filtered = null;
    PointF derivative = null;
    PointF prediction = null;
    PointF blended = null;

    // A zero input restarts this point's warm-up. Fresh states start at stage 0, so their null
    // last values are never read before being set.
    if (!this.isNonZero(input)) {
      state.stage = 0;
    }
    if (state.stage == 0) {
      filtered = input;
      derivative = this.zero();
      state.stage++;
    } else if (state.stage == 1) {

      filtered = this.scale(this.add(input, lastInput), 0.5f);
      // Calculate derivative
      derivative = this.add(
          this.scale(this.subtract(filtered, lastFiltered), config.smoothing),
          this.scale(lastDerivative, 1.0f - config.smoothing)
      );

      state.stage++;
    } else {
      float distance = Math.abs(this.magnitude(this.subtract(input, lastFiltered)).x);

      // Close to the last filtered value, the input is pulled towards it
      PointF source = input;
      // Within range, the input is mixed toward the last output in proportion to distance: with
      // range 0.04 and distance 0.01, source is 0.25 input plus 0.75 lastFiltered.
      if (distance <= config.range) {
        source = this.add(
            this.scale(input, distance / config.range),
            this.scale(lastFiltered, 1.0f - distance / config.range)
        );
      }
      // Then we filter the input vector:
      float deltaBase = 1.0f - config.cutoff;
      // With the default cutoff of 0.4, this is 0.6 of the source plus 0.4 of the last output
      // advanced by the last derivative.
      filtered = this.add(
          this.scale(source, deltaBase),
          this.scale(this.add(lastFiltered, lastDerivative), config.cutoff)
      );

      // Calculate derivative
      derivative = this.add(
          this.scale(this.subtract(filtered, lastFiltered), config.smoothing),
          this.scale(lastDerivative, 1.0f - config.smoothing)
      );
    }

    // We calculate a next-pass filter to filter the filtered signal one
    // more time before returning it.
    prediction = this.add(filtered, this.scale(derivative, config.blend));

    // We find how much the predicted point deviates from the new value:
    float d = Math.abs(this.magnitude(this.subtract(prediction, input)).x);

    // Then we apply the DeadBand filter:
    if (d > config.deadband) {
      // This puts the output at distance deadband from the input, on the line toward the
      // prediction: with deadband 0.02 and d 0.1, it is 0.2 prediction plus 0.8 input.
      blended = this.add(
          this.scale(prediction, config.deadband / d),
          this.scale(input, 1.0f - (config.deadband / d))
      );
    } else {
      blended = prediction;
    }

    state.lastInput = input;
    state.lastFiltered = filtered;
    state.lastDerivative = derivative;

    return blended;
  }

  public PointF newPoint(float x, float y) {
    return new PointF(x, y);
  }

  public PointF scale(PointF v, float s) {
    return new PointF(v.x * s, v.y * s);
  }

  public PointF add(PointF v1, PointF v2) {
    return new PointF(v1.x + v2.x, v1.y + v2.y);
  }

  public PointF magnitude(PointF v) {
    float s = (float) Math.sqrt(v.x * v.x + v.y * v.y);
    return new PointF(s, s);
  }

}
