' getcpuload.vbs: run by SystemUtils.getCpuLoad on Windows as "cscript getcpuload.vbs" from the working directory.
' cscript prints three logo lines first; the CPU load percentage must be the sixth line, so two lines come before it.
WScript.Echo "CPU load"
WScript.Echo "--------"
total = 0
count = 0
For Each cpu In GetObject("winmgmts:\\.\root\cimv2").ExecQuery("Select LoadPercentage From Win32_Processor")
	total = total + cpu.LoadPercentage
	count = count + 1
Next
WScript.Echo Round(total / count)
