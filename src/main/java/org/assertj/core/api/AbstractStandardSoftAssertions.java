package org.assertj.core.api;

import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.OffsetTime;
import java.time.ZonedDateTime;
import java.util.Optional;
import java.util.OptionalDouble;
import java.util.OptionalInt;
import java.util.OptionalLong;
import java.util.concurrent.CompletableFuture;
import java.util.function.DoublePredicate;
import java.util.function.IntPredicate;
import java.util.function.LongPredicate;
import java.util.function.Predicate;
import java.util.stream.BaseStream;

/**
 * Base class for all implementations of assertions for {@link SoftAssertions}.
 */
public abstract class AbstractStandardSoftAssertions extends Java6AbstractStandardSoftAssertions {

  /**
   * Creates a new instance of <code>{@link PathAssert}</code>.
   *
   * @param actual the actual value.
   * @return the created assertion object.
   */
  public PathAssert assertThat(Path actual) {
    // The second argument is the raw class of actual, the type the assert is built from. Class
    // literals cannot carry type arguments, so generic overloads pass Optional.class and the like.
    // As these are soft assertions, a failing check is collected rather than thrown at once.
    return proxy(PathAssert.class, Path.class, actual);
  }

  /**
   * Creates a new instance of <code>{@link OptionalAssert}</code>.
   *
   * @param actual the actual value.
   * @return the created assertion object.
   */
  public <VALUE> OptionalAssert<VALUE> assertThat(Optional<VALUE> actual) {
    // VALUE is erased at runtime, so the raw OptionalAssert from proxy is returned typed by the
    // caller's VALUE.
    return proxy(OptionalAssert.class, Optional.class, actual);
  }

  /**
   * Creates a new instance of <code>{@link OptionalDoubleAssert}</code>.
   *
   * @param actual the actual value.
   * @return the created assertion object.
   */
  public OptionalDoubleAssert assertThat(OptionalDouble actual) {
    // OptionalDouble, OptionalLong and OptionalInt are not Optional subtypes, so each needs its
    // own overload and assert type.
    return proxy(OptionalDoubleAssert.class, OptionalDouble.class, actual);
  }

  /**
   * Creates a new instance of <code>{@link OptionalLongAssert}</code>.
   *
   * @param actual the actual value.
   * @return the created assertion object.
   */
  public OptionalLongAssert assertThat(OptionalLong actual) {
    return proxy(OptionalLongAssert.class, OptionalLong.class, actual);
  }

  /**
   * Creates a new instance of <code>{@link OptionalIntAssert}</code>.
   *
   * @param actual the actual value.
   * @return the created assertion object.
   */
  public OptionalIntAssert assertThat(OptionalInt actual) {
    return proxy(OptionalIntAssert.class, OptionalInt.class, actual);
  }

  /**
   * Creates a new instance of <code>{@link LocalDateAssert}</code>.
   *
   * @param actual the actual value.
   * @return the created assertion object.
   */
  public LocalDateAssert assertThat(LocalDate actual) {
    // Each java.time type is paired with its own class literal, matching the declared parameter.
    return proxy(LocalDateAssert.class, LocalDate.class, actual);
  }

  /**
   * Creates a new instance of <code>{@link LocalDateTimeAssert}</code>.
   *
   * @param actual the actual value.
   * @return the created assertion object.
   */
  public LocalDateTimeAssert assertThat(LocalDateTime actual) {
    return proxy(LocalDateTimeAssert.class, LocalDateTime.class, actual);
  }

  /**
   * Creates a new instance of <code>{@link ZonedDateTimeAssert}</code>.
   *
   * @param actual the actual value.
   * @return the created assertion object.
   */
  public ZonedDateTimeAssert assertThat(ZonedDateTime actual) {
    return proxy(ZonedDateTimeAssert.class, ZonedDateTime.class, actual);
  }

  /**
   * Creates a new instance of <code>{@link LocalTimeAssert}</code>.
   *
   * @param actual the actual value.
   * @return the created assertion object.
   */
  public LocalTimeAssert assertThat(LocalTime actual) {
    return proxy(LocalTimeAssert.class, LocalTime.class, actual);
  }

  /**
   * Creates a new instance of <code>{@link OffsetTimeAssert}</code>.
   *
   * @param actual the actual value.
   * @return the created assertion object.
   */
  public OffsetTimeAssert assertThat(OffsetTime actual) {
    return proxy(OffsetTimeAssert.class, OffsetTime.class, actual);
  }

  /**
   * Creates a new instance of <code>{@link OffsetDateTimeAssert}</code>.
   *
   * @param actual the actual value.
   * @return the created assertion object.
   */
  public OffsetDateTimeAssert assertThat(OffsetDateTime actual) {
    return proxy(OffsetDateTimeAssert.class, OffsetDateTime.class, actual);
  }

  public InstantAssert assertThat(Instant actual) {
    // Follows the same pattern as the other java.time overloads, mapped to InstantAssert.
    return proxy(InstantAssert.class, Instant.class, actual);
  }

  /**
   * Creates a new instance of <code>{@link CompletableFutureAssert}</code>.
   *
   * @param actual the actual value.
   * @return the created assertion object.
   */
  public <RESULT> CompletableFutureAssert<RESULT> assertThat(CompletableFuture<RESULT> actual) {
    // RESULT is erased as well, so CompletableFuture.class serves any result type.
    return proxy(CompletableFutureAssert.class, CompletableFuture.class, actual);
  }

  /**
   * Creates a new instance of <code>{@link SoftAssertionPredicateAssert}</code>.
   *
   * @param actual the actual value.
   * @return the created assertion object.
   */
  public <T> SoftAssertionPredicateAssert<T> assertThat(Predicate<T> actual) {
    // A plain Predicate yields SoftAssertionPredicateAssert, while the Predicate.class literal
    // still names the actual type.
    return proxy(SoftAssertionPredicateAssert.class, Predicate.class, actual);
  }

  /**
   * Creates a new instance of <code>{@link IntPredicateAssert}</code>.
   *
   * @param actual the actual value.
   * @return the created assertion object.
   */
  public IntPredicateAssert assertThat(IntPredicate actual) {
    // A bare lambda can match this and the other predicate overloads, making the call ambiguous. A
    // typed variable or a cast picks one.
    return proxy(IntPredicateAssert.class, IntPredicate.class, actual);
  }

  /**
   * Creates a new instance of <code>{@link DoublePredicateAssert}</code>.
   *
   * @param actual the actual value.
   * @return the created assertion object.
   */
  public DoublePredicateAssert assertThat(DoublePredicate actual) {
    return proxy(DoublePredicateAssert.class, DoublePredicate.class, actual);
  }

  /**
   * Creates a new instance of <code>{@link LongPredicateAssert}</code>.
   *
   * @param actual the actual value.
   * @return the created assertion object.
   */
  public LongPredicateAssert assertThat(LongPredicate actual) {
    return proxy(LongPredicateAssert.class, LongPredicate.class, actual);
  }

  /**
   * Creates a new instance of <code>{@link ListAssert}</code> from a {@link BaseStream}.
   * 
   * Example:
   * <pre><code class='java'> &#064;Test
   * void testStringStream() {
   *   String[] strings = { "A", "B" };
   *   Stream&lt;String&gt; stringStream = Arrays.stream(strings);
   *   assertThat(stringStream).containsExactly(strings);
   * }
   * 
   * &#064;Test
   * void testIntStream() {
   *   int[] ints = { 1, 2, 3 };
   *   IntStream intStream = IntStream.of(ints);
   *   assertThat(intStream).containsExactly(ints);
   * }
   * 
   * &#064;Test
   * void testLongStream() {
   *   long[] longs = { 123L, 456L };
   *   LongStream longStream = LongStream.of(longs);
   *   assertThat(longStream).containsExactly(longs);
   * }
   * 
   * &#064;Test
   * void testDoubleStream() {
   *   double[] doubles = { 1.5, 2.5 };
   *   DoubleStream doubleStream = DoubleStream.of(doubles);
   *   assertThat(doubleStream).containsExactly(doubles);
   * }</code></pre>
   * 
   * @return the created assertion object.
   */
  public <ELEMENT, STREAM extends BaseStream<ELEMENT, STREAM>> ListAssert<ELEMENT> assertThat(BaseStream<? extends ELEMENT, STREAM> actual) {
    // Primitive streams fit here too, since IntStream extends BaseStream<Integer, IntStream>. For
    // example, IntStream.of(1, 2, 3) yields a ListAssert<Integer>.
    return proxy(ListAssert.class, BaseStream.class, actual);
  }
  
}
