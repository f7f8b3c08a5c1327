package org.assertj.core.api;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.Assert.fail;

import java.time.LocalDate;
import java.util.Optional;

import org.junit.Test;

public class SoftAssertionsTest {

  /**
   * A fixed day, so the second failure message can be matched on the day after it.
   */
  private static final LocalDate DAY = LocalDate.of(2020, 5, 1);

  @Test
  public void softAssertionsCollectBothFailuresUntilAssertAll() {
    SoftAssertions softly = new SoftAssertions();
    softly.assertThat(Optional.of("sun")).contains("rain");
    softly.assertThat(DAY).isAfter(DAY.plusDays(1));

    assertReportsBoth(softly::assertAll);
  }

  @Test
  public void bddSoftAssertionsCollectBothFailuresUntilAssertAll() {
    BDDSoftAssertions softly = new BDDSoftAssertions();
    softly.then(Optional.of("sun")).contains("rain");
    softly.then(DAY).isAfter(DAY.plusDays(1));

    assertReportsBoth(softly::assertAll);
  }

  @Test
  public void holdingValuesPass() {
    SoftAssertions softly = new SoftAssertions();
    softly.assertThat(Optional.of("sun")).contains("sun");
    softly.assertThat(DAY).isBefore(DAY.plusDays(1));
    softly.assertAll();

    BDDSoftAssertions bdd = new BDDSoftAssertions();
    bdd.then(Optional.empty()).isEmpty();
    bdd.then(DAY).isEqualTo(DAY);
    bdd.assertAll();
  }

  private static void assertReportsBoth(Runnable assertAll) {
    try {
      assertAll.run();
      // fail() throws an AssertionError, which the catch below does not take, so an assertAll that
      // passes fails the test.
      fail("assertAll() did not report the failures");
    } catch (SoftAssertionError e) {
      assertThat(e.getErrors()).hasSize(2);
      // The errors come in the order the assertions were made.
      assertThat(e.getErrors().get(0)).contains("rain");
      assertThat(e.getErrors().get(1)).contains("2020-05-02");
    }
  }
}
