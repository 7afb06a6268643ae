package jh

/** A segment of kotlinx.coroutines' segment lists (see IoUtils.requireSegment). */
abstract class s_2
