package com.solnenix.twowheeler.activity;

import java.util.Scanner;

/**
 * Reads a count n, a line of space-separated numbers (after the count or on the next line) and two
 * more integers; the first of those two is discarded and the second becomes rotate.
 */
public class Main {
    public static void main(String[] args) {
        Scanner scanner = new Scanner(System.in);
        int n = scanner.nextInt();
        int[] num = new int[n];
        String n_num = scanner.skip("\\s*").nextLine();
        String[] nums = n_num.split(" ");
        int k = 0;
        for (int i = 0; i < nums.length && i < num.length; i++) {
            num[i] = Integer.valueOf(nums[i]);
            System.out.println(num[i]);
        }
        int last = 0;
        for (int j = 0; j < num.length; j++) {
            for (int i = 1; i < num.length; i++) {
                last = num[i - 1];
                if (last > num[i]) {
                    num[i - 1] = num[i];
                    num[i] = last;
                    last = num[i - 1];
                }
            }
        }

        scanner.nextInt();
        int rotate = scanner.nextInt();
        while (rotate < 0) {
            k += num[n-1];
            rotate++;
        }
        System.out.println(k);
    }
}
