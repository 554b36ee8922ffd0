/*
 * Builds printable text for arrays. formatArrayRow renders one one-dimensional array of any
 * primitive or object component type as a bracketed list separated by commas and tabs. formatArray
 * applies it to each row of a two-dimensional array and returns the row and column counts with the
 * text. countArrayDimensions counts the leading '[' of toString, which for an array is its JVM
 * type name, so "[[I@..." for int[][] gives 2.
 */
package com.drarotec.lawpush4mobile.utils.a;

import android.util.Pair;

public final class ArrayFormatUtils {
    /**
     * Counts leading '[' in whatever toString returns, so any object whose text begins with '['
     * also gets a non-zero count, and a plain object gets 0.
     */
    public static int countArrayDimensions(Object array) {
        String arrayString = array.toString();
        int dimensions = 0;
        while (dimensions < arrayString.length() && arrayString.charAt(dimensions) == '[') {
            dimensions++;
        }
        return dimensions;
    }

    /**
     * Columns come from the first row only, while each row is formatted at its own length, and
     * every row, the last included, ends with a newline: {{1,2},{3}} gives (2,2) and
     * "[1,\t2]\n[3]\n".
     */
    public static Pair<Pair<Integer, Integer>, String> formatArray(Object array) {
        int rows = 0;
        int columns = 0;
        StringBuilder formatted = new StringBuilder();
        if (array instanceof int[][]) {
            int[][] ints = (int[][]) array;
            rows = ints.length;
            columns = rows == 0 ? 0 : ints[0].length;
            for (int[] row : ints) {
                formatted.append(formatArrayRow(row).second).append("\n");
            }
        } else if (array instanceof byte[][]) {
            byte[][] bytes = (byte[][]) array;
            rows = bytes.length;
            columns = rows == 0 ? 0 : bytes[0].length;
            for (byte[] row : bytes) {
                formatted.append(formatArrayRow(row).second).append("\n");
            }
        } else if(array instanceof short[][]) {
            short[][] shorts = (short[][]) array;
            rows = shorts.length;
            columns = rows == 0 ? 0 : shorts[0].length;
            for (short[] row : shorts) {
                formatted.append(formatArrayRow(row).second).append("\n");
            }
        } else if(array instanceof long[][]) {
            long[][] longs = (long[][]) array;
            rows = longs.length;
            columns = rows == 0 ? 0 : longs[0].length;
            for (long[] row : longs) {
                formatted.append(formatArrayRow(row).second).append("\n");
            }
        } else if(array instanceof float[][]) {
            float[][] floats = (float[][]) array;
            rows = floats.length;
            columns = rows == 0 ? 0 : floats[0].length;
            for (float[] row : floats) {
                formatted.append(formatArrayRow(row).second).append("\n");
            }
        } else if(array instanceof double[][]) {
            double[][] doubles = (double[][]) array;
            rows = doubles.length;
            columns = rows == 0 ? 0 : doubles[0].length;
            for (double[] row : doubles) {
                formatted.append(formatArrayRow(row).second).append("\n");
            }
        } else if(array instanceof boolean[][]) {
            boolean[][] booleans = (boolean[][]) array;
            rows = booleans.length;
            columns = rows == 0 ? 0 : booleans[0].length;
            for (boolean[] row : booleans) {
                formatted.append(formatArrayRow(row).second).append("\n");
            }
        } else if(array instanceof char[][]) {
            char[][] chars = (char[][]) array;
            rows = chars.length;
            columns = rows == 0 ? 0 : chars[0].length;
            for (char[] row : chars) {
                formatted.append(formatArrayRow(row).second).append("\n");
            }
        } else {
            // Anything that is not one of the primitive 2D types is cast to Object[][], so a value
            // that is not a 2D array throws ClassCastException.
            Object[][] objects = (Object[][]) array;
            rows = objects.length;
            columns = rows == 0 ? 0 : objects[0].length;
            for (Object[] row : objects) {
                formatted.append(formatArrayRow(row).second).append("\n");
            }
        }
        return Pair.create(Pair.create(rows, columns), formatted.toString());
    }

    /**
     * Returns a raw Pair of cell count and text; int[]{1,2} builds "[1,\t2,\t" and ends as
     * "[1,\t2]".
     */
    public static Pair formatArrayRow(Object row) {
        int length = 0;
        StringBuilder formatted = new StringBuilder("[");
        if (row instanceof int[]) {
            int[] ints = (int[]) row;
            length = ints.length;
            for (int cell : ints) {
                formatted.append(cell).append(",\t");
            }
        } else if (row instanceof byte[]) {
            byte[] bytes = (byte[]) row;
            length = bytes.length;
            for (byte cell: bytes) {
                formatted.append(cell).append(",\t");
            }
        } else if (row instanceof short[]) {
            short[] shorts = (short[]) row;
            length = shorts.length;
            for (short cell: shorts) {
                formatted.append(cell).append(",\t");
            }
        } else if (row instanceof long[]) {
            long[] longs = (long[]) row;
            length = longs.length;
            for (long cell: longs) {
                formatted.append(cell).append(",\t");
            }
        } else if (row instanceof float[]) {
            float[] floats = (float[]) row;
            length = floats.length;
            for (float cell: floats) {
                formatted.append(cell).append(",\t");
            }
        } else if (row instanceof double[]) {
            double[] doubles = (double[]) row;
            length = doubles.length;
            for (double cell: doubles) {
                formatted.append(cell).append(",\t");
            }
        } else if (row instanceof boolean[]) {
            boolean[] booleans = (boolean[]) row;
            length = booleans.length;
            for (boolean cell: booleans) {
                formatted.append(cell).append(",\t");
            }
        } else if (row instanceof char[]) {
            char[] chars = (char[]) row;
            length = chars.length;
            for (char cell: chars) {
                formatted.append(cell).append(",\t");
            }
        } else {
            // A row that is not an array throws ClassCastException; a null row passes the cast and
            // then throws NullPointerException on length.
            Object[] cells = (Object[]) row;
            length = cells.length;
            for (Object cell: cells) {
                // Object cells go through ValueFormatter.format, while char and boolean cells are
                // appended as the character and as true or false.
                formatted.append(ValueFormatter.format(cell)).append(",\t");
            }
        }
        // replace the trailing ",\t" with the closing bracket
        if (length > 0) {
            formatted.replace(formatted.length() - 2, formatted.length(), "]");
        } else {
            // An empty row becomes "[]".
            formatted.append("]");
        }
        return Pair.create(length, formatted.toString());
    }
}
