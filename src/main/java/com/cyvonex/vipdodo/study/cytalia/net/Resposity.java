/*
 * The study centre's data access that each footer view (BaseFooterView) creates. The code calls
 * none of its requests.
 */
package com.cyvonex.vipdodo.study.cytalia.net;

public class Resposity {
}
