/*
 * Doubles every single quote in a sample string, then prints the result and the original.
 */
package com.jy.test;

public class PP {

    public static void main(String[] args) {
        String s = "O'REILLY";
        System.out.println(escapeSingleQuote(s));
        System.out.println(s);
    }

    private static String escapeSingleQuote(String s) {
        // For example, O'REILLY becomes O''REILLY; trim then strips leading and trailing
        // whitespace.
        return s.replaceAll("'", "''").trim();
    }

}
