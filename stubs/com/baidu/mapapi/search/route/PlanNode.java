package com.baidu.mapapi.search.route;

/**
 * Stand-in for the Baidu map SDK's route end point (the SDK is not served here). Its callers only
 * hold it; nothing is called on it.
 */
public class PlanNode {
}
