package com.mintegral.msdk.out;

/** Stand-in for the Mintegral ad SDK's on/off state. */
public enum MTGMultiStateEnum {
    positive,
    negative
}
