// Stand-in for the AMap (Gaode) map SDK (not served by any registry): plain map service stand-in; shows no map and finds no routes.
package com.amap.api.services.route;

/**
 * The result of a bus route search; this stand-in never produces one.
 */
public class BusRouteResult {
}
