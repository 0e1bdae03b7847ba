#!/bin/sh
# getcpuload.sh: run by SystemUtils.getCpuLoad on Linux, found on the PATH.
# Prints the idle CPU percentage over one second as one number, from /proc/stat.
a=$(head -n 1 /proc/stat)
sleep 1
b=$(head -n 1 /proc/stat)
printf '%s\n%s\n' "$a" "$b" | awk '{ idle[NR] = $5 + $6; for (i = 2; i <= NF; i++) total[NR] += $i }
END { d = total[2] - total[1]; printf "%.1f\n", (d > 0 ? 100 * (idle[2] - idle[1]) / d : 100) }'
