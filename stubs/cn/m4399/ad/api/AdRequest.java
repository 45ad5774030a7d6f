package cn.m4399.ad.api;

/** Stand-in for the 4399 ad SDK's request options. */
public class AdRequest {
}
