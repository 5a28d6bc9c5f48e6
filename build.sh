#!/bin/bash
# Compiles into its own build folder, so that several builds can run side by side: ./build.sh NAME
# (NAME "main" or none: target/). Errors go to /tmp/build-NAME.errors.txt.
n=${1:-main}; d=/tmp/build-$n; [ "$n" = main ] && d=$PWD/target
mvn -B -q -o compile -DbuildDir="$d" 2>&1 | grep -E 'ERROR|error:|^e: ' | sed "s#file://$PWD/##; s#$PWD/##; s#^\[ERROR\] ##" > /tmp/build-$n.errors.txt
echo "errors: $(grep -cE '\.(kt|java)' /tmp/build-$n.errors.txt) (full list in /tmp/build-$n.errors.txt)"
