# usage: awk -v pkg=PKG -f lib-r.awk FINAL_R.txt LIB_R.txt > R.java
FNR == NR { key = $2 " " $3; line = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", line); val[key] = line; jt[key] = $1; next }
{
  key = $2 " " $3
  if (!(key in val) || seen[key]++) next
  t = $2
  if (!(t in body)) { order[++n] = t; body[t] = "" }
  v = val[key]
  if (jt[key] == "int[]") { gsub(/[{}]/, "", v); gsub(/^ +| +$/, "", v); v = "{ " v " }" }
  body[t] = body[t] "    public static final " jt[key] " " $3 " = " v ";\n"
}
END {
  print "package " pkg ";"
  print "public final class R {"
  for (i = 1; i <= n; i++) { t = order[i]; print "  public static final class " t " {"; printf "%s", body[t]; print "  }" }
  print "}"
}
