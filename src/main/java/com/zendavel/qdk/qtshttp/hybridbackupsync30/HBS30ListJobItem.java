/*
 * Holds one source string, empty by default, visible only within its package.
 */
package com.zendavel.qdk.qtshttp.hybridbackupsync30;

public class HBS30ListJobItem {
    String source ="";
    public HBS30ListJobItem(){

    }
}
